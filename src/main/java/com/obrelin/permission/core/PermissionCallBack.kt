/*
 * Receives prompt outcomes: success, failure, or a tapped agreement identified by its tag.
 */
package com.obrelin.permission.core

interface PermissionCallBack {
    fun succeed()
    fun fail()
    fun agreementClick(tag:String)
}
