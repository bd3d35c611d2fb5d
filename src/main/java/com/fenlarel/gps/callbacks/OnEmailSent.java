/*
 * Callback reporting an email sent successfully, or an error without details.
 */
package com.fenlarel.gps.callbacks;

public interface OnEmailSent {
    void emailSentSuccessfully();

    void error();
}
