package com.dorrino.na.core.data.service

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Gives locations their display labels. Injected into ContentViewModel, which does not call it
 * yet, so it has no members.
 */
@Singleton
class LocationLabelProviderImpl @Inject constructor()
