/*
 * Shared application-wide state: status message strings, a static mutable list of AllVehicleInfo
 * entries, and holders for a report file and HTML text.
 */
package com.fenlarel.gps.helpers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Constants {
    public static final String GOT_ERROR = "got error";
    public static final String DATA_EMPTY = "data empty";
    public static final String SESSION_EXPIRED = "session expired";

    public static List<AllVehicleInfo> allVehicleList = new ArrayList<AllVehicleInfo>();

    public static File webReport;
    public static String htmlValue;
}
