/*
 * Checks of the values the host hands to a channel.
 */
package com.talletra.sdk.common.utils

import android.util.Log

/** Runs block with this value when it is a String; otherwise logs message and runs nothing. */
fun Any.isString(message: String, block: (String) -> Unit) {
    if (this is String) block(this) else Log.e("isString", message)
}
