/*
 * Calls AstroCalendar's store methods directly in the emulator Host starts. The test covers
 * case-insensitive search by part of a name, saving a raw record, emptying the store with mode 3
 * and refilling it to five starting places, and round-tripping the my-place flag.
 */
package EvvoLin;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

/* AstroCalendar's record store calls, in the MIDlet's stores in MicroEmulator */
public class StoreTest {

    @BeforeClass
    public static void startHost() throws Exception {
        Host.start();
    }

    @Test
    public void placeStoreCalls() {
        AstroCalendar.initLocationStore(true);
        AstroCalendar.updateLocation("Trichur", 2, "Trichur?10.31N?76.13E?+5.30".getBytes());
        assertArrayEquals(new String[] {"TRIVANDRUM?8.31N?77.0E?+5.30", "Trichur?10.31N?76.13E?+5.30"},
                AstroCalendar.searchLocations("tr"));
        assertEquals(0, AstroCalendar.searchLocations("Nowhere").length);

        // saveLocationRecord returns id 1 here, and that record is then the first one
        // findNextLocation gives from 0.
        assertEquals(1, AstroCalendar.saveLocationRecord("Kochi?9.58N?76.16E?+5.30".getBytes()));
        assertEquals("Kochi", AstroCalendar.findNextLocation(0, true)[0]);

        AstroCalendar.updateLocation("", 3, null);
        assertEquals(0, AstroCalendar.searchLocations("").length);
        AstroCalendar.initLocationStore(true);
        assertEquals(5, AstroCalendar.searchLocations("").length);
        assertEquals("TRIVANDRUM", AstroCalendar.findNextLocation(0, true)[0]);
    }

    @Test
    public void myPlace() {
        AstroCalendar.saveMyPlace(true);
        assertTrue(AstroCalendar.isMyPlaceDefault());
        AstroCalendar.saveMyPlace(false);
        assertFalse(AstroCalendar.isMyPlaceDefault());
    }
}
