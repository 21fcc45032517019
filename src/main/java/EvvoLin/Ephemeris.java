package EvvoLin;

import java.util.Calendar;

/* Sidereal (Lahiri) longitudes of the sun and the moon, low precision.
   cal holds local mean time at the east longitude (west negative) */
public class Ephemeris {

    /* Days from 2000-01-01 12:00 UT */
    static double daysFrom2000(Calendar cal, double longitude) {
        return AstroCalendar.julianDay(cal) + 1720994.5 - 2451545.0
                + (cal.get(Calendar.HOUR_OF_DAY) + cal.get(Calendar.MINUTE) / 60.0
                + cal.get(Calendar.SECOND) / 3600.0) / 24.0 - longitude / 360.0;
    }

    static double sin(double degrees) {
        return Math.sin(Math.toRadians(degrees));
    }

    /* Tropical to sidereal: less the ayanamsa, brought into 0 to 360 */
    static double sidereal(double tropical, double n) {
        return AstroCalendar.normalizeDegrees(tropical - (23.853 + 0.013969 * n / 365.25));
    }

    public static double sunLongitude(Calendar cal, double longitude) {
        double n = daysFrom2000(cal, longitude);
        double g = 357.528 + 0.9856003 * n;
        return sidereal(280.460 + 0.9856474 * n + 1.915 * sin(g) + 0.020 * sin(2 * g), n);
    }

    /* { longitude, ecliptic latitude } of the moon */
    public static double[] moonPosition(Calendar cal, double longitude) {
        double n = daysFrom2000(cal, longitude);
        double t = n / 36525;
        double lon = 218.32 + 481267.881 * t + 6.29 * sin(134.9 + 477198.85 * t)
                - 1.27 * sin(259.2 - 413335.38 * t) + 0.66 * sin(235.7 + 890534.23 * t)
                + 0.21 * sin(269.9 + 954397.70 * t) - 0.19 * sin(357.5 + 35999.05 * t)
                - 0.11 * sin(186.6 + 966404.05 * t);
        double lat = 5.13 * sin(93.3 + 483202.03 * t) + 0.28 * sin(228.2 + 960400.87 * t)
                - 0.28 * sin(318.3 + 6003.18 * t) - 0.17 * sin(217.6 - 407332.20 * t);
        return new double[] {sidereal(lon, n), lat};
    }
}
