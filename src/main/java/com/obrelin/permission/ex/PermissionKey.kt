/*
 * Lists the permission kinds. Each carries a drawable id and a title that starts empty for every
 * constant and can be changed through setTitle.
 */
package com.obrelin.permission.ex

import com.obrelin.permission.framework_permission.R
import java.io.Serializable

enum class PermissionKey(private val image: Int, title: String) : Serializable {
    PERMISSION_CALENDAR(R.drawable.calen, ""),
    PERMISSION_NETWORK(R.drawable.net, ""),
    PERMISSION_CAMERA(R.drawable.camera, ""),
    PERMISSION_LOCATION(R.drawable.lc, ""),
    PERMISSION_CONTACT(R.drawable.ct, ""),
    PERMISSION_MIC(R.drawable.mic, ""),
    PERMISSION_SMS(R.drawable.sms, ""),
    PERMISSION_SENSOR(R.drawable.ss, ""),
    PERMISSION_PHONE(R.drawable.phone, ""),
    PERMISSION_STORAGE(R.drawable.sg, ""),
    PERMISSION_GENERAL(R.drawable.gr, "");

    var title: String = title
        private set

    /**
     * Returns the drawable id that MyAdapter puts on the row image.
     */
    fun getImageInfo() = image

    /**
     * Writes to the key passed in, not the receiver. Enum constants are single instances, so the
     * new title is seen everywhere.
     */
    fun setTitle(title: String, permissionKey: PermissionKey) {
        permissionKey.title = title
    }

}
