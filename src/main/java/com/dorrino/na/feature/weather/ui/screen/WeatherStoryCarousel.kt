package com.dorrino.na.feature.weather.ui.screen

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dorrino.na.core.designsystem.tokens.AppSpacing
import com.dorrino.na.core.domain.entity.content.pageget.Module
import com.dorrino.na.core.ui.components.carousel.CarouselCardModel
import com.dorrino.na.core.ui.components.carousel.DorrinoCarousel
import com.dorrino.na.core.ui.components.carousel.toCarouselCardModel

/**
 * The weather tab's stories: a divider, then the first of [modules] as a carousel under its
 * header. A card opens through [onCardClick] (the card, whether it is a video, its index); a video
 * plays through [onVideoPlay], or on the TV through [onOpenVizbeePlayerScreen] while a cast
 * session is connected.
 */
@Composable
fun WeatherStoryCarousel(
    modules: List<Module>,
    onCardClick: (CarouselCardModel, Boolean, Int) -> Unit,
    onOpenVizbeePlayerScreen: (CarouselCardModel) -> Unit,
    onVideoPlay: (CarouselCardModel, Int) -> Unit,
) {
    // Only the first module is shown. When there is none, the divider and carousel still render,
    // with an empty header, no cards and an empty module name.
    val module = modules.firstOrNull()
    HorizontalDivider(Modifier.padding(AppSpacing.medium))
    val header = module?.header ?: ""
    val cards = module?.contentList?.map { toCarouselCardModel(it) } ?: emptyList()
    val moduleName = module?.moduleName ?: ""
    DorrinoCarousel(
        title = header,
        items = cards,
        testTag = moduleName,
        onNavigateToArticle = onCardClick,
        onOpenVizbeePlayerScreen = onOpenVizbeePlayerScreen,
        onVideoPlay = onVideoPlay,
    )
}
