/*
 * At n = 0 the sidereal sun is 280.46 less the 23.853 ayanamsa, about 256.5. At 77.0 E local mean
 * time runs 308 minutes ahead, so 17:08 there gives the same readings.
 */
package EvvoLin;

import static org.junit.Assert.*;

import java.util.Calendar;

import org.junit.Test;

public class EphemerisTest {

    @Test
    public void siderealSunAndMoonAt2000() {
        Calendar noon = Host.utc(2000, 1, 1, 12, 0);
        assertEquals(256.5, Ephemeris.sunLongitude(noon, 0), 0.1);
        assertEquals(199.4, Ephemeris.moonPosition(noon, 0)[0], 0.5);
        Calendar local = Host.utc(2000, 1, 1, 17, 8); // 12:00 UT as local mean time at 77.0 E
        assertEquals(256.5, Ephemeris.sunLongitude(local, 77.0), 0.1);
        assertEquals(199.4, Ephemeris.moonPosition(local, 77.0)[0], 0.5);
    }
}
