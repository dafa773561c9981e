/*
 * One row of the permission list: its text and, when it has one, the permission key whose icon it shows.
 */
package com.obrelin.permission.model

import com.obrelin.permission.ex.PermissionKey

data class ChangeModel(val content: String, val permissionKey: PermissionKey? = null)
