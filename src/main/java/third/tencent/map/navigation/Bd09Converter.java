package third.tencent.map.navigation;

public class Bd09Converter {
    /**
     * Equals 3000·π/180. It is public and not final, so reassigning it changes every later
     * conversion.
     */
    public static double xPi = 52.35987755982988;

    /**
     * Converts a coordinate to the BD-09 system used by Baidu Maps; returns {latitude, longitude}.
     */
    public static double[] toBd09(double lat, double lng) {
        double z = Math.sqrt(lng * lng + lat * lat) + 0.00002 * Math.sin(lat * xPi);
        double theta = Math.atan2(lat, lng) + 0.000003 * Math.cos(lng * xPi);
        double bdLng = z * Math.cos(theta) + 0.0065;
        double bdLat = z * Math.sin(theta) + 0.006;
        // Latitude comes first, matching new LatLng(bd09[0], bd09[1]) at the caller.
        return new double[]{bdLat, bdLng};
    }
}
