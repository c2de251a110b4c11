/*
 * Callback for the guide and request dialogs, which ignore its result.
 */
package com.mirinix.mirinix.permissions.views;

public interface GuidDialogListener {

    boolean onSure();

}
