/*
 * Registers the Xiaomi channel by name and gives the implementation's class name as its path.
 */
package com.talletra.xiaomi

import com.talletra.sdk.common.extension.EnumInterface

enum class XiaoMiChannelType : EnumInterface {
    XIAOMI {
        override fun channelName(): String = channel_xiaomi
    };

    override fun getPath(): String =XiaoMiChannelImpl::class.java.name

}
