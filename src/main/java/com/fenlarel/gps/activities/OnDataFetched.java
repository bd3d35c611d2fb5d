/*
 * Callback through which FetchUserData hands a privileges string back.
 */
package com.fenlarel.gps.activities;

public interface OnDataFetched {

    void showPrivileges(String privileges);

}
