/*
 * Draws one of two column bodies, chosen by an integer mode fixed when the object is built. Each
 * of the two public constructors packs its differently typed arguments into the same untyped slots
 * of the private primary constructor. invoke casts those slots back to the types that mode
 * expects, so what each slot means depends on which constructor built the instance. Mode 0 lays
 * out an article card and writes a suggestion value derived from the content into shared state
 * before drawing its options button. Every other mode lays out the share-with-us form: it reads
 * values and flags from the UI model and form data, and sends edits, clicks and submission through
 * remembered handler objects built around the view model and callbacks.
 */
package com.dorrino.na.core.ui.components.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.IconButton
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.Velocity
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil.compose.AsyncImage

import com.doapps.android.mln.app.R
import com.dorrino.na.core.common.model.ExternalLinksModel
import com.dorrino.na.core.common.util.constants.CommonConstants
import com.dorrino.na.core.common.util.emailPattern
import com.dorrino.na.core.designsystem.components.button.PrimaryButton
import com.dorrino.na.core.designsystem.components.header.TitleHeader
import com.dorrino.na.core.designsystem.components.snackbar.AppSnackbar
import com.dorrino.na.core.designsystem.theme.BodyFontFamily
import com.dorrino.na.core.designsystem.theme.HeadlineFontFamily
import com.dorrino.na.core.designsystem.tokens.AppColors
import com.dorrino.na.core.designsystem.tokens.AppSpacing
import com.dorrino.na.core.designsystem.tokens.AppTypography
import com.dorrino.na.core.designsystem.util.Suggestions
import com.dorrino.na.core.domain.entity.content.pageget.Content
import com.dorrino.na.core.ui.components.map.MapComponentState
import com.dorrino.na.feature.ugc.ui.screen.sharewithus.components.UgcFormField
import com.dorrino.na.feature.ugc.ui.screen.sharewithus.components.UgcMapSection
import com.dorrino.na.feature.ugc.ui.screen.sharewithus.components.UploadMediaMenu
import com.dorrino.na.feature.ugc.ui.screen.sharewithus.state.UGCFormData
import com.dorrino.na.feature.ugc.ui.screen.sharewithus.state.UGCUiModel
import com.dorrino.na.feature.ugc.ui.screen.sharewithus.viewmodel.UGCViewModel
import com.dorrino.na.feature.ugc.ui.screen.sharewithus.components.UgcSubmitHandler
import com.dorrino.na.feature.ugc.ui.screen.sharewithus.components.UgcFieldUpdateHandler
import com.dorrino.na.feature.ugc.ui.screen.sharewithus.components.UgcDisclaimerLinkHandler
import com.dorrino.na.feature.profile.ui.screen.bookmark.ClickHandler
import com.dorrino.na.core.ui.permissions.ToggleChangedHandler

import kotlin.jvm.internal.Ref

// Mode 0 renders an article card's content; any other mode renders the share-with-us bottom sheet content.
class HomeContentLambda private constructor(
    private val mode: Int,
    private val scrollOrImageUrl: Any?,
    private val snackbarHostState: SnackbarHostState,
    private val suggestionState: MutableState<*>,
    private val callbackOrSubtitle: Any?,
    private val dataOrTitle: Any?,
    private val viewModelOrText: Any?,
    private val uiModelOrText: Any?,
    private val mapStateOrText: Any?,
    private val callbackOrContent: Any?,
    private val linksOrCallback: Any?,
    private val callbackOrFunction: Function<Unit>,
    private val callbackOrRef: Any?
) : @Composable (ColumnScope) -> Unit {

    /**
     * Builds an article-card instance in mode 0. Source, category and time are stored in the slots
     * that the form branch reads as view model, UI model and map state. onLess fits the
     * Function<Unit> slot because Function1 is a Function. timeRef holds a second, optional time
     * string that is read only when the card is composed.
     */
    constructor(
        imageUrl: String?,
        subtitle: String,
        title: String,
        content: Content,
        snackbarHostState: SnackbarHostState,
        onMore: Function1<Any?, Unit>,
        onLess: Function1<Any?, Unit>,
        suggestionState: MutableState<Suggestions>,
        source: String,
        category: String?,
        time: String?,
        timeRef: Ref.ObjectRef<String?>
    ) : this(
        mode = 0,
        scrollOrImageUrl = imageUrl,
        snackbarHostState = snackbarHostState,
        suggestionState = suggestionState,
        callbackOrSubtitle = subtitle,
        dataOrTitle = title,
        viewModelOrText = source,
        uiModelOrText = category,
        mapStateOrText = time,
        callbackOrContent = content,
        linksOrCallback = onMore,
        callbackOrFunction = onLess,
        callbackOrRef = timeRef
    )

    /**
     * Builds a form instance with mode 1; invoke treats any nonzero mode as the form. linkState is
     * stored in the slot the card branch reads as suggestion state. The three callbacks and the
     * links model fill the slots the card uses for subtitle, content and its two suggestion
     * callbacks.
     */
    constructor(
        scrollState: ScrollState,
        snackbarHostState: SnackbarHostState,
        linkState: MutableState<String?>,
        onBack: Function0<Unit>,
        data: UGCFormData,
        viewModel: UGCViewModel,
        uiModel: UGCUiModel,
        mapState: MapComponentState,
        onRequestLocation: Function0<Unit>,
        links: ExternalLinksModel,
        onCaptureMedia: Function0<Unit>,
        onPickMedia: Function0<Unit>
    ) : this(
        mode = 1,
        scrollOrImageUrl = scrollState,
        snackbarHostState = snackbarHostState,
        suggestionState = linkState,
        callbackOrSubtitle = onBack,
        dataOrTitle = data,
        viewModelOrText = viewModel,
        uiModelOrText = uiModel,
        mapStateOrText = mapState,
        callbackOrContent = onRequestLocation,
        linksOrCallback = links,
        callbackOrFunction = onCaptureMedia,
        callbackOrRef = onPickMedia
    )

    /**
     * Casts to generic types such as Function1<Any?, Unit> or MutableState<Suggestions> check only
     * the raw class at runtime, so the suppression covers those warnings. A slot holding the wrong
     * raw class fails with ClassCastException when the body is composed, not when it is
     * constructed.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    override fun invoke(columnScope: ColumnScope) {
        // Only the value 0 selects the article card; 1 or any other value falls through to the
        // form branch.
        when (mode) {
            0 -> {
                // A nullable cast: null is allowed and later selects the bundled thumbnail instead
                // of a remote image.
                val imageUrl = scrollOrImageUrl as String?
                val subtitle = callbackOrSubtitle as String
                val title = dataOrTitle as String
                val content = callbackOrContent as Content
                // onMore and onLess are only forwarded to MoreOptionsButton; this method never
                // calls them itself.
                val onMore = linksOrCallback as Function1<Any?, Unit>
                val onLess = callbackOrFunction as Function1<Any?, Unit>
                val source = viewModelOrText as String
                // category and time are nullable, and each controls whether its own line of text
                // appears below the source.
                val category = uiModelOrText as String?
                val time = mapStateOrText as String?
                val timeRef = callbackOrRef as Ref.ObjectRef<String?>
                // This is the same MutableState the caller passed in, so values written below are
                // visible to the caller and to MoreOptionsButton.
                val suggestionState = suggestionState as MutableState<Suggestions>

                Column(
                    modifier = Modifier.padding(16.dp)
                ) {
                    // The text column takes weight(1f), so it gets whatever width the fixed-size
                    // thumbnail on the right leaves over.
                    Row {
                        Column(
                            modifier = Modifier.weight(1f)
                        ) {
                            // The title is the only child of this row and is weighted, so it fills
                            // the row; SpaceBetween has no second item to push apart.
                            Row(
                                modifier = Modifier.fillMaxWidth(1f),
                                horizontalArrangement = Arrangement.SpaceBetween,
                                verticalAlignment = Alignment.Top
                            ) {
                                // Limited to three lines, with an 8dp end gap so long titles stop
                                // short of the thumbnail.
                                Text(
                                    text = title,
                                    modifier = Modifier.weight(1f).padding(end = 8.dp),
                                    color = Color.Black,
                                    fontSize = CommonConstants.titleFontSize,
                                    fontWeight = FontWeight.Bold,
                                    fontFamily = HeadlineFontFamily,
                                    lineHeight = 20.sp,
                                    maxLines = 3
                                )
                            }
                            Spacer(modifier = Modifier.height(8.dp))
                            Text(
                                text = subtitle,
                                color = Color.DarkGray,
                                fontSize = CommonConstants.subtitleFontSize,
                                fontFamily = BodyFontFamily,
                                lineHeight = 18.sp,
                                maxLines = 3
                            )
                        }
                        // A non-null URL is loaded through Coil's AsyncImage; otherwise the
                        // bundled drawable is cropped to fill. Both get the same size and rounded
                        // right-hand corners, so the card keeps the same shape either way.
                        if (imageUrl != null) {
                            AsyncImage(
                                model = imageUrl,
                                contentDescription = "Primary article image",
                                modifier = Modifier.size(CommonConstants.thumbnailWidth, CommonConstants.thumbnailHeight)
                                    .clip(RoundedCornerShape(topEnd = 12.dp, bottomEnd = 12.dp))
                            )
                        } else {
                            Image(
                                painter = painterResource(R.drawable.thumbnail),
                                contentDescription = "Primary article image",
                                modifier = Modifier.size(CommonConstants.thumbnailWidth, CommonConstants.thumbnailHeight)
                                    .clip(RoundedCornerShape(topEnd = 12.dp, bottomEnd = 12.dp)),
                                contentScale = ContentScale.Crop
                            )
                        }
                    }
                    Spacer(modifier = Modifier.height(12.dp))
                    // The source text is also passed to MoreOptionsButton as pageName further
                    // down.
                    Text(
                        text = source,
                        color = Color.DarkGray,
                        fontSize = CommonConstants.sourceFontSize,
                        fontWeight = FontWeight.Medium,
                        fontFamily = BodyFontFamily,
                        lineHeight = 14.sp
                    )
                    Spacer(modifier = Modifier.height(4.dp))
                    Row(
                        modifier = Modifier.fillMaxWidth(1f),
                        horizontalArrangement = Arrangement.SpaceBetween
                    ) {
                        // The metadata column sits at the left of a SpaceBetween row, which pushes
                        // the options button to the far right.
                        Column {
                            if (category != null) {
                                Text(
                                    text = category,
                                    color = Color.Black,
                                    fontSize = CommonConstants.labelFontSize,
                                    fontWeight = FontWeight.Medium,
                                    fontFamily = BodyFontFamily
                                )
                            }
                            // Four cases come from two nullable values. If both are present they
                            // are joined with a bullet, so time "3h" and element "Local" show "3h
                            // • Local". If only one is present, that one is shown alone. If
                            // neither is present, no time line is drawn. Ref.ObjectRef is a plain
                            // field, not snapshot state, so writing to element does not recompose
                            // this card by itself.
                            if (time != null && timeRef.element != null) {
                                Text(
                                    text = "$time • ${timeRef.element}",
                                    color = Color.DarkGray,
                                    fontSize = CommonConstants.metaFontSize,
                                    fontFamily = BodyFontFamily
                                )
                            } else if (time != null) {
                                Text(
                                    text = time,
                                    color = Color.DarkGray,
                                    fontSize = CommonConstants.metaFontSize,
                                    fontFamily = BodyFontFamily
                                )
                            } else if (timeRef.element != null) {
                                // The branch condition has already found element non-null. The !!
                                // is still required because Kotlin does not smart-cast a mutable
                                // field of another object.
                                Text(
                                    text = timeRef.element!!,
                                    color = Color.DarkGray,
                                    fontSize = CommonConstants.metaFontSize,
                                    fontFamily = BodyFontFamily
                                )
                            }
                        }
                        // Runs on every composition of the card, so the shared state is reset from
                        // the content's flags each time. If both flags are true, SUGGEST_MORE wins
                        // because it is tested first. If neither is true, the state becomes
                        // NOTHING.
                        if (content.suggestMore) {
                            suggestionState.value = Suggestions.SUGGEST_MORE
                        } else if (content.suggestLess) {
                            suggestionState.value = Suggestions.SUGGEST_LESS
                        } else {
                            suggestionState.value = Suggestions.NOTHING
                        }
                        // Receives the same snackbar host state and suggestion state that this
                        // card uses, so messages and the suggestion value are shared with the
                        // caller.
                        MoreOptionsButton(
                            content,
                            snackbarHostState,
                            onMore,
                            onLess,
                            suggestionState,
                            pageName = source
                        )
                    }
                }
            }
            else -> {
                val scrollState = scrollOrImageUrl as ScrollState
                val onBack = callbackOrSubtitle as Function0<Unit>
                val data = dataOrTitle as UGCFormData
                val viewModel = viewModelOrText as UGCViewModel
                val uiModel = uiModelOrText as UGCUiModel
                // The loading flag and formData come from the UI model, while the text fields and
                // media row below show values from the separately passed data. The enable and
                // error rules read formData, not data.
                val isLoading = uiModel.isLoading
                val formData = uiModel.formData
                val mapState = mapStateOrText as MapComponentState
                val onRequestLocation = callbackOrContent as Function0<Unit>
                val links = linksOrCallback as ExternalLinksModel
                val onCaptureMedia = callbackOrFunction as Function0<Unit>
                val onPickMedia = callbackOrRef as Function0<Unit>
                // When this state is null the form scrolls; when it holds a value, scrolling is
                // switched off below.
                val linkState = suggestionState as MutableState<String?>

                // Keeps leftover scroll and fling from reaching the bottom sheet.
                val consumeOverscroll = remember {
                    // remember keeps a single connection instance across recompositions, so the
                    // nestedScroll modifier gets the same object each time.
                    object : NestedScrollConnection {
                        /**
                         * Returning the whole available offset reports all leftover scroll as
                         * consumed here, so ancestors receive none of it. For example, in a 40px
                         * drag where the column used 10px, consumed is 10px, available is 30px,
                         * and this returns 30px.
                         */
                        override fun onPostScroll(
                            consumed: Offset,
                            available: Offset,
                            source: NestedScrollSource
                        ): Offset = available

                        /**
                         * The same rule applies to flings: all remaining velocity is claimed, so
                         * parent containers get no leftover fling.
                         */
                        override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity = available
                    }
                }

                // fillMaxSize(0.95f) takes 95% of the incoming maximum width and height.
                Box(
                    modifier = Modifier.fillMaxSize(0.95f).nestedScroll(consumeOverscroll)
                ) {
                    // The modifier is chosen on each composition from linkState. Setting a link
                    // value removes verticalScroll, and clearing it restores scrolling. Because
                    // scrollState comes from the caller, the scroll position is kept between those
                    // switches.
                    Column(
                        modifier = if (linkState.value == null) {
                            Modifier.fillMaxSize(1f).verticalScroll(scrollState)
                        } else {
                            Modifier.fillMaxSize(1f)
                        }
                    ) {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth(1f)
                                .padding(bottom = AppSpacing.defaultPadding),
                            horizontalArrangement = Arrangement.spacedBy(AppSpacing.headerSpacing, Alignment.Start),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The back control is a plain arrow character inside an IconButton and
                            // calls onBack directly.
                            IconButton(onClick = onBack) {
                                Text(text = "←")
                            }
                        }
                        Column(
                            modifier = Modifier
                                .fillMaxWidth(1f)
                                .padding(horizontal = AppSpacing.defaultPadding),
                            verticalArrangement = Arrangement.spacedBy(AppSpacing.titleSpacing, Alignment.Top)
                        ) {
                            TitleHeader(
                                stringResource(R.string.share_with_us_title),
                                Modifier,
                                5
                            )
                        }
                        Column(
                            modifier = Modifier.padding(AppSpacing.defaultPadding),
                            verticalArrangement = Arrangement.spacedBy(AppSpacing.sectionSpacing, Alignment.Top)
                        ) {
                            Column(
                                verticalArrangement = Arrangement.spacedBy(AppSpacing.defaultPadding, Alignment.Top)
                            ) {
                                val photoOrVideo = stringResource(R.string.photo_or_video_label)
                                Text(text = photoOrVideo, style = AppTypography.labelStyle)
                                // The horizontal media row appears only when data has at least one
                                // item. Its content object is remembered with data and viewModel
                                // as keys, so a new data instance or view model builds a new one.
                                if (data.media.isNotEmpty()) {
                                    LazyRow(
                                        modifier = Modifier.fillMaxWidth(1f),
                                        horizontalArrangement = Arrangement.spacedBy(AppSpacing.mediaItemSpacing),
                                        content = remember(data, viewModel) { ToggleChangedHandler(7, data, viewModel) }
                                    )
                                }
                                // The upload menu is shown only while there is no video and fewer
                                // than three media items. For example, two photos still show it,
                                // with the "upload more photos" label; three photos or one video
                                // hide it. The enabled flag repeats both checks and also adds
                                // !isLoading, so while the menu is shown it is disabled only
                                // during loading.
                                if (!formData.hasVideo() && formData.media.size < 3) {
                                    val uploadLabel = stringResource(
                                        if (formData.hasPhotos()) R.string.upload_media_button_text_upload_more_photos
                                        else R.string.upload_media_button_initial_text
                                    )
                                    // Each ClickHandler is remembered with its callback as the
                                    // key, so the same instance is reused until the caller passes
                                    // a different function.
                                    UploadMediaMenu(
                                        uploadLabel,
                                        !isLoading && !formData.hasVideo() && formData.media.size < 3,
                                        remember(onCaptureMedia) { ClickHandler(onCaptureMedia, 5) },
                                        remember(onPickMedia) { ClickHandler(onPickMedia, 6) },
                                        Modifier.height(AppSpacing.buttonHeight).fillMaxWidth(1f)
                                    )
                                }
                                // The media-limits caption is always shown, whether or not the
                                // upload menu is.
                                val mediaLimits = stringResource(R.string.user_generated_content_media_limits_text)
                                Text(
                                    text = mediaLimits,
                                    modifier = Modifier.fillMaxWidth(1f),
                                    color = AppColors.secondaryText,
                                    style = AppTypography.captionStyle
                                )
                                // Drawn only when the UI model carries an error resource. toInt()
                                // converts it to the Int id that stringResource requires, and the
                                // text gets a fixed width.
                                uiModel.errorMessageRes?.let { errorRes ->
                                    val errorMsg = stringResource(errorRes.toInt())
                                    Text(
                                        text = errorMsg,
                                        modifier = Modifier.width(AppSpacing.errorTextWidth),
                                        style = TextStyle(
                                            color = AppColors.errorText,
                                            fontSize = 12.sp,
                                            fontWeight = FontWeight(400),
                                            lineHeight = 18.sp
                                        )
                                    )
                                }
                            }
                            val titleLabel = stringResource(R.string.user_generated_content_title_label)
                            // The title field allows up to 500 characters over multiple lines,
                            // with a done action on the keyboard. Its update handler is remembered
                            // per view model.
                            UgcFormField(
                                label = titleLabel,
                                value = data.title,
                                onValueChange = remember(viewModel) { UgcFieldUpdateHandler(viewModel, 3) },
                                hint = stringResource(R.string.user_generated_content_title_field_hint),
                                maxCharacters = 500,
                                modifier = Modifier.fillMaxWidth(1f),
                                optionalLabel = null,
                                singleLine = false,
                                imeDoneAction = true
                            )
                            val descLabel = stringResource(R.string.user_generated_content_media_description_label)
                            val descHint = stringResource(R.string.user_generated_content_media_description_hint)
                            val descOptional = stringResource(R.string.user_generated_content_media_description_optional_label)
                            // The description is a single-line field capped at 110 characters and
                            // marked with the optional label. It is not part of the submit rule
                            // below.
                            UgcFormField(
                                label = descLabel,
                                value = data.description,
                                onValueChange = remember(viewModel) { UgcFieldUpdateHandler(viewModel, 4) },
                                hint = descHint,
                                maxCharacters = 110,
                                modifier = Modifier.fillMaxWidth(1f),
                                optionalLabel = descOptional,
                                singleLine = true
                            )
                            val tookItLabel = stringResource(R.string.user_generated_content_who_took_it_label)
                            // Unlike the other fields, this one passes no modifier, optionalLabel
                            // or singleLine, so it uses UgcFormField's defaults for those.
                            UgcFormField(
                                label = tookItLabel,
                                value = data.photographer,
                                onValueChange = remember(viewModel) { UgcFieldUpdateHandler(viewModel, 5) },
                                hint = stringResource(R.string.user_generated_content_who_took_it_hint),
                                maxCharacters = 500,
                                imeDoneAction = true
                            )
                            // An error appears only for a non-blank value that emailPattern
                            // rejects. A blank email shows no error, but it still keeps the submit
                            // button disabled.
                            val emailError: String? =
                                if (!formData.email.isBlank() && !emailPattern.matches(formData.email)) {
                                    stringResource(R.string.ugc_valid_email_error_message)
                                } else {
                                    null
                                }
                            val emailLabel = stringResource(R.string.user_generated_content_user_email_label)
                            // Requests the email keyboard layout and passes in the validation
                            // message computed above.
                            UgcFormField(
                                label = emailLabel,
                                value = data.email,
                                onValueChange = remember(viewModel) { UgcFieldUpdateHandler(viewModel, 6) },
                                hint = stringResource(R.string.user_generated_content_user_email_label),
                                maxCharacters = 500,
                                modifier = Modifier.fillMaxWidth(1f),
                                optionalLabel = null,
                                singleLine = false,
                                imeDoneAction = true,
                                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
                                errorMessageText = emailError
                            )
                            // The map section gets the map state, the current location, two
                            // view-model update handlers, location suggestions, the
                            // location-request click and two disclaimer link handlers. The link
                            // handlers hold linkState, the same state that turns off scrolling
                            // above.
                            UgcMapSection(
                                mapState,
                                data.location,
                                remember(viewModel) { UgcFieldUpdateHandler(viewModel, 7) },
                                uiModel.locationSuggestions,
                                remember(viewModel) { UgcFieldUpdateHandler(viewModel, 8) },
                                remember(onRequestLocation) { ClickHandler(onRequestLocation, 7) },
                                remember(links, linkState) { UgcDisclaimerLinkHandler(links, linkState, 0) },
                                remember(links, linkState) { UgcDisclaimerLinkHandler(links, linkState, 1) },
                                Modifier.fillMaxWidth(1f)
                            )
                            val submitLabel = stringResource(R.string.user_generated_content_submit_button_label)
                            // Submit needs all of the following: not loading; a non-blank title,
                            // photographer and email; an email that matches the pattern; and at
                            // least one media item. Description and location are not checked. For
                            // example, a fully typed form with no media stays disabled.
                            val isEnabled = !isLoading && !formData.title.isBlank() &&
                                !formData.photographer.isBlank() && !formData.email.isBlank() &&
                                emailPattern.matches(formData.email) && formData.media.isNotEmpty()
                            // The button's loading indicator follows uiModel.isLoading, the same
                            // flag that disables it.
                            PrimaryButton(
                                text = submitLabel,
                                modifier = Modifier.fillMaxWidth(1f).height(AppSpacing.buttonHeight),
                                enabled = isEnabled,
                                isLoading = uiModel.isLoading,
                                onClick = remember(viewModel) { UgcSubmitHandler(viewModel, 3) }
                            )
                        }
                    }
                    // Placed after the Column inside the Box, so it draws on top of the form,
                    // pinned at the bottom centre. It uses the host state the caller supplied.
                    AppSnackbar(
                        snackbarHostState,
                        Modifier.align(Alignment.BottomCenter)
                    )
                }
            }
        }
    }
}
