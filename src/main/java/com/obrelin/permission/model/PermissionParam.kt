/*
 * What a Define implementation is asked to show; the library reads none of its members.
 */
package com.obrelin.permission.model

class PermissionParam
