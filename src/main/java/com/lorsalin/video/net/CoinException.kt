package com.lorsalin.video.net

import java.io.IOException

/**
 * Message joins code and messageInfo with no separator, so the defaults give "-1null".
 */
class CoinException(code: Int = -1, messageInfo: String? = null) : IOException("$code$messageInfo")
