package com.dorrino.na.core.data.logger

import com.dorrino.na.core.domain.logger.Logger
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

/**
 * [Logger] on Timber: messages go to the trees the app has planted.
 */
@Singleton
class TimberLogger @Inject constructor() : Logger {
    override fun d(message: String) = Timber.d(message)

    override fun d(tag: String, message: String) = Timber.tag(tag).d(message)

    override fun debug(message: String) = Timber.d(message)

    override fun warn(message: String) = Timber.w(message)

    override fun error(message: String) = Timber.e(message)
}
