/*
 * Drives MidletApp inside the headless emulator that Host starts once for the class. It covers the
 * registration form refusing a wrong key, the place screen's walking, finding, saving and
 * deleting, and the tithi line of the result screen. Commands are called directly on the MIDlet,
 * and Host.current waits for the screens they set to land before the shown screen is checked.
 */
package EvvoLin;

import static org.junit.Assert.*;

import java.util.Date;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

import org.junit.BeforeClass;
import org.junit.Test;

public class MidletAppTest {
    static MidletApp app;

    @BeforeClass
    public static void startHost() throws Exception {
        app = Host.start();
    }

    /**
     * The given screen must still be shown afterwards, which checks that commands that only change
     * fields or the store do not navigate away.
     */
    void command(javax.microedition.lcdui.Command c, Form screen) throws Exception {
        app.commandAction(c, screen);
        assertSame(screen, Host.current());
    }

    @Test
    public void startShowsRegistrationAndRefusesWrongKey() throws Exception {
        // The emulator's store starts unregistered, so the first screen is the registration form.
        assertSame(app.registerForm, Host.firstScreen);
        assertTrue(AstroCalendar.getBluetoothKey().matches("[0-9]{8}"));
        app.keyField.setString("123456");
        app.commandAction(app.registerCommand, app.registerForm);
        assertTrue(Host.dismissAlert());
        assertFalse(AstroCalendar.isRegistered());
        assertEquals("?", AstroCalendar.readRegistrationKey());
        assertSame(app.registerForm, Host.current());
    }

    @Test
    public void placeScreenWalksFindsSavesAndDeletes() throws Exception {
        // Resetting the store puts back the starting places, so that TRIVANDRUM first, CALIFORNIA
        // by wrapping back, then BOMBAY two steps on hold whatever earlier tests saved.
        AstroCalendar.initLocationStore(true);
        app.showPlace(AstroCalendar.findNextLocation(0, true));
        assertSame(app.placeForm, Host.current());
        assertEquals("TRIVANDRUM", app.nameField.getString());
        command(app.previousCommand, app.placeForm);
        assertEquals("CALIFORNIA", app.nameField.getString());
        command(app.nextCommand, app.placeForm);
        command(app.nextCommand, app.placeForm);
        assertEquals("BOMBAY", app.nameField.getString());

        app.nameField.setString("Kochi");
        app.latitudeField.setString("9.58N");
        command(app.saveCommand, app.placeForm);
        app.nameField.setString("koc");
        command(app.findCommand, app.placeForm);
        assertEquals("Kochi", app.nameField.getString());
        assertEquals("9.58N", app.latitudeField.getString());

        // Find fills the Dubai longitude and zone from its stored record, so only the latitude is
        // changed before saving.
        app.nameField.setString("Dubai");
        command(app.findCommand, app.placeForm);
        app.latitudeField.setString("25.20N");
        command(app.saveCommand, app.placeForm);
        assertEquals("Dubai?25.20N?55.18E?+4.0", AstroCalendar.searchLocations("Dubai")[0]);

        app.nameField.setString("Kochi");
        command(app.deleteCommand, app.placeForm);
        assertEquals(0, AstroCalendar.searchLocations("Kochi").length);

        app.nameField.setString("Nowhere");
        app.commandAction(app.findCommand, app.placeForm);
        assertTrue(Host.dismissAlert());
        assertSame(app.placeForm, Host.current());
        assertEquals("Nowhere", app.nameField.getString());
    }

    String tithiShown(Date moment) throws Exception {
        app.showPlace(AstroCalendar.findNextLocation(0, true));
        app.calculate(moment);
        assertSame(app.resultForm, Host.current());
        // Item 2 is the third line calculate appends, the tithi line, and the name follows its
        // title, hence an index above 0.
        return ((StringItem) app.resultForm.get(2)).getText();
    }

    @Test
    public void calculateShowsTithiBeforeFullAndNewMoon() throws Exception {
        AstroCalendar.initLocationStore(true);
        assertTrue(tithiShown(Host.utc(2024, 1, 25, 12, 0).getTime()).indexOf("d\u00aatXh\u00a2") > 0);
        assertTrue(tithiShown(Host.utc(2024, 1, 11, 6, 0).getTime()).indexOf("Ah\u00a1l\u00a1o\u00a2") > 0);
    }
}
