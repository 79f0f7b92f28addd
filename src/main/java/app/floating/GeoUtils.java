package app.floating;

public class GeoUtils {

    /**
     * Equatorial radius in metres (WGS-84), so distance returns metres.
     */
    private static double EARTH_RADIUS = 6378137;


    /**
     * @param lon1 经度1
     * @param lat1 纬度1
     * @param lon2 经度2
     * @param lat2 纬度2
     * @return 米
     */
    public static double distance(double lon1, double lat1, double lon2, double lat2) {
        double radLat1 = toRadians(lat1);
        double radLat2 = toRadians(lat2);
        double a = radLat1 - radLat2;
        double b = toRadians(lon1) - toRadians(lon2);
        // Haversine central angle in radians.
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2) + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        s = s * EARTH_RADIUS;
        // Rounds to 4 decimals, e.g. 1234.567891 becomes 1234.5679.
        s = Math.round(s * 10000) / 10000.0;
        return s;
    }

    /**
     * 转化为弧度(rad)
     **/
    public static double toRadians(double num) {
        return num * Math.PI / 180.0D;
    }
}
