/*
 * Groups application constants: server and service endpoint strings, key names whose values equal
 * their own names, and report row labels.
 */
package com.fenlarel.gps.helpers;

public class AppConfig {
    /**
     * Evaluated once when AppConfig is first loaded, so later changes to what Helper.getBaseUrl
     * returns are not seen through this constant.
     */
    public final static String BASE_URL = Helper.getBaseUrl();
    public static final String SERVER_1 = "http://fleet-one.example";
    public static final String SERVER_2 = "http://fleet-two.example";
    /**
     * Holds only the path, with no query string.
     */
    public static final String WEATHER_API_URL = "http://api.openweathermap.org/data/2.5/weather";
    public static final String HOSTING_URL = "http://hosting-portal.example";
    public static final String LOCATION_SHARING_URL = "http://share.fleet-two.example:5000";
    public static final String NOTIFICATION_SERVER_BASE_URL = "http://notification.fleet-two.example:5000";
    public static final String IMEI = "IMEI";

    public static final String FN_OBJECT_FETCHED = "FN_OBJECT_FETCHED";
    public static final String DEVICE_NAME = "DEVICE_NAME";

    /**
     * Each label like this one names a report metric with its unit in parentheses, for example
     * liters here and kph for the speed rows below.
     */
    public static final String FUEL_CONSUMPTION = "Fuel Consumption (liters)";

    public static final String FUEL_COST = "Fuel Cost (EUR)";

    public static final String ENGINE_WORK = "Engine Work (hours)";

    public static final String ENGINE_IDLE = "Engine Idle (hours)";

    public static final String MOVE_DURATION = "Move Duration (hour)";

    public static final String STOP_DURATION = "Stop Duration (hour)";

    public static final String STOP_COUNT = "Stop Count (number)";

    public static final String AVG_FUEL = "Avg. fuel cons. (100 km) (liters)";

    public static final String OVERSPEED_COUNT = "Overspeed Count (number)";

    public static final String DISTANCE_REPORT = "Distance Report (km)";

    public static final String TOP_SPEED = "Top Speed (kph)";

    public static final String AVERAGE_SPEED = "Average Speed (kph)";

}
