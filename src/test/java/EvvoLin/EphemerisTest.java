package EvvoLin;

import static org.junit.Assert.*;

import java.util.Calendar;
import java.util.TimeZone;

import org.junit.Test;

public class EphemerisTest {

    static Calendar at(int year, int month, int day, int hour, int minute) {
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        cal.clear();
        cal.set(year, month - 1, day, hour, minute, 0);
        return cal;
    }

    @Test
    public void siderealSunAndMoonAt2000() {
        Calendar noon = at(2000, 1, 1, 12, 0);
        assertEquals(256.5, Ephemeris.sunLongitude(noon, 0), 0.1);
        assertEquals(199.4, Ephemeris.moonPosition(noon, 0)[0], 0.5);
        Calendar local = at(2000, 1, 1, 17, 8); // 12:00 UT as local mean time at 77.0 E
        assertEquals(256.5, Ephemeris.sunLongitude(local, 77.0), 0.1);
        assertEquals(199.4, Ephemeris.moonPosition(local, 77.0)[0], 0.5);
    }
}
