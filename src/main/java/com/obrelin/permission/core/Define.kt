/*
 * Contract for presenting a permission prompt described by a PermissionParam.
 */
package com.obrelin.permission.core

import com.obrelin.permission.model.PermissionParam

interface Define {
    fun show(permissionParam: PermissionParam)
}
