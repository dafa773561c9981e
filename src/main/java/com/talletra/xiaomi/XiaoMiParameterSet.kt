/*
 * Shared constants: the payParams role-info key and the channel name.
 */
package com.talletra.xiaomi

const val XIAO_MI_USER_INFO = "XIAO_MI_USER_INFO" //用户角色信息
const val channel_xiaomi="xiaomi"
