/*
 * Write-only request body for a password change, holding the old, new and confirmation values set
 * by the caller.
 */
package com.renlavel.gps.tracker.model;

public class PasswordData {
    String oldPassword;
    String newPassword;
    String confirmPassword;

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public void setConfirmPassword(String confirmPassword) {
        this.confirmPassword = confirmPassword;
    }
}
