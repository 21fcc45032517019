/*
 * A MIDlet that opens on a registration form, or goes straight to the place screen once
 * AstroCalendar reports a registered key. From there the user can walk, find, save and delete
 * stored places and compute a day's almanac for the place shown. Screens are built on first use
 * and kept in fields, so commandAction can return to them. recordId remembers which stored record
 * the place screen came from and anchors Next, Previous and Delete. Store calls go through
 * AstroCalendar's static methods, and the sun and moon longitudes come from Ephemeris.
 */
package EvvoLin;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

public class MidletApp extends MIDlet implements CommandListener {
    public Form registerForm, placeForm, resultForm;
    public TextField keyField, nameField, latitudeField, longitudeField, timeZoneField;
    public int recordId;

    public Command registerCommand = new Command("Register", Command.OK, 1);
    public Command nextCommand = new Command("Next", Command.SCREEN, 1);
    public Command previousCommand = new Command("Previous", Command.SCREEN, 2);
    public Command findCommand = new Command("Find", Command.SCREEN, 3);
    public Command saveCommand = new Command("Save", Command.SCREEN, 4);
    public Command deleteCommand = new Command("Delete", Command.SCREEN, 5);
    public Command calculateCommand = new Command("Calculate", Command.SCREEN, 6);
    public Command backCommand = new Command("Back", Command.BACK, 1);
    public Command exitCommand = new Command("Exit", Command.EXIT, 9);

    protected void startApp() {
        // startApp runs again when the MIDlet resumes after pauseApp, so once registerForm exists
        // the screens are kept as they are rather than rebuilt.
        if (registerForm != null) return;
        // The location store is prepared before the place lookups further down read from it.
        AstroCalendar.initLocationStore(false);

        registerForm = new Form("Register");
        registerForm.append("Phone id: " + AstroCalendar.getBluetoothKey());
        keyField = new TextField("Key", AstroCalendar.readRegistrationKey(), 20, TextField.ANY);
        registerForm.append(keyField);
        registerForm.addCommand(registerCommand);
        registerForm.addCommand(exitCommand);
        registerForm.setCommandListener(this);

        // A registered phone skips the key form and opens on the place that findNextLocation gives
        // when stepping forward from id 0.
        if (AstroCalendar.isRegistered())
            showPlace(AstroCalendar.findNextLocation(0, true));
        else
            Display.getDisplay(this).setCurrent(registerForm);
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }

    /* Place screen, on the place { name, latitude, longitude, time zone, record id, count } */
    public void showPlace(String[] place) {
        if (placeForm == null) {
            placeForm = new Form("Place");
            nameField = new TextField("Name", "", 30, TextField.ANY);
            latitudeField = new TextField("Latitude", "", 10, TextField.ANY);
            longitudeField = new TextField("Longitude", "", 10, TextField.ANY);
            timeZoneField = new TextField("Time zone", "", 10, TextField.ANY);
            placeForm.append(nameField);
            placeForm.append(latitudeField);
            placeForm.append(longitudeField);
            placeForm.append(timeZoneField);
            placeForm.addCommand(nextCommand);
            placeForm.addCommand(previousCommand);
            placeForm.addCommand(findCommand);
            placeForm.addCommand(saveCommand);
            placeForm.addCommand(deleteCommand);
            placeForm.addCommand(calculateCommand);
            placeForm.addCommand(exitCommand);
            placeForm.setCommandListener(this);
        }
        // A null place, as Back passes, keeps whatever the fields hold and only brings the place
        // screen forward.
        if (place != null) {
            nameField.setString(place[0]);
            latitudeField.setString(place[1]);
            longitudeField.setString(place[2]);
            timeZoneField.setString(place[3]);
            // The record id is kept so that Next, Previous and Delete step from this record.
            recordId = Integer.parseInt(place[4]);
        }
        Display.getDisplay(this).setCurrent(placeForm);
    }

    void showAlert(String text, Displayable next) {
        // The Alert is shown first and next becomes current once it is dismissed, so the user
        // lands back on the screen the command came from.
        Display.getDisplay(this).setCurrent(new Alert("AstroCalendar", text, null, AlertType.ERROR), next);
    }

    /* Result screen of the day's almanac at the moment, for the place shown */
    public void calculate(Date moment) {
        AstroCalendar astro = new AstroCalendar(this, nameField.getString(), latitudeField.getString(),
                longitudeField.getString(), timeZoneField.getString());
        double lon = AstroCalendar.parseCoordinate(astro.getLongitude());
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        // Each degree of east longitude puts local mean time 4 minutes, or 240000 ms, ahead of UT.
        // For 77.0 E that adds 18480000 ms, 5 h 8 min, so the GMT calendar fields read as local
        // mean time at the place, as Ephemeris expects of its cal.
        cal.setTime(new Date(moment.getTime() + (long) (lon * 240000)));
        double sun = Ephemeris.sunLongitude(cal, lon);
        double moon = Ephemeris.moonPosition(cal, lon)[0];
        // buildDateDisplay gets the original moment, not the shifted one, while the sun and moon
        // longitudes come from the shifted calendar.
        DateDisplay dd = AstroCalendar.buildDateDisplay(AstroCalendar.computeDateParts(sun, moon), moment);
        // Only the moon's sidereal longitude feeds toZodiacPosition; its name and elapsed period
        // fill the last line.
        ZodiacPosition zp = AstroCalendar.toZodiacPosition(moon);

        // A fresh result form titled with the place name is built on every Calculate, and Back
        // returns to the kept place form.
        resultForm = new Form(astro.getName());
        resultForm.append(dd.dateText + "\n" + dd.dayText + "\n");
        resultForm.append(dd.nakshatraTitle + " " + dd.nakshatraName + " " + dd.padaText + " " + dd.nakshatraMinutes + "\n");
        resultForm.append(dd.tithiTitle + " " + dd.tithiName + " " + dd.tithiMinutes + "\n");
        resultForm.append(dd.karanaTitle + " " + dd.karanaName + " " + dd.karanaMinutes + "\n");
        resultForm.append(dd.yogaTitle + " " + dd.yogaName + " " + dd.yogaMinutes + "\n");
        resultForm.append(AstroCalendar.formatDegrees(sun) + "\n" + AstroCalendar.formatDegrees(moon) + "\n");
        resultForm.append(zp.name + " " + AstroCalendar.formatElapsed(zp.totalDays));
        resultForm.addCommand(backCommand);
        resultForm.setCommandListener(this);
        Display.getDisplay(this).setCurrent(resultForm);
    }

    public void commandAction(Command c, Displayable d) {
        // Register and Exit can arrive from the registration form before showPlace has built
        // nameField, so the name is read as empty then.
        String name = (nameField == null) ? "" : nameField.getString();
        if (c == exitCommand) {
            notifyDestroyed();
        } else if (c == registerCommand) {
            // A key accepted by registerKey moves on to the first stored place; a wrong key leaves
            // the user on the registration form behind an error alert.
            if (AstroCalendar.registerKey(keyField.getString()))
                showPlace(AstroCalendar.findNextLocation(0, true));
            else
                showAlert("Wrong key", registerForm);
        } else if (c == nextCommand || c == previousCommand) {
            // Both commands step from the current recordId, with the direction set by which
            // command was pressed; MidletAppTest shows Previous from the first place wrapping
            // round to the last.
            showPlace(AstroCalendar.findNextLocation(recordId, c == nextCommand));
        } else if (c == findCommand) {
            // Mode 0 looks up the typed name; null means no match, and the typed fields are then
            // left as they are.
            String[] place = AstroCalendar.updateLocation(name, 0, null);
            if (place == null)
                showAlert("Not found", placeForm);
            else
                showPlace(place);
        } else if (c == saveCommand) {
            // Mode 2 stores the four fields joined by '?', the layout of the stored records such
            // as Dubai?25.20N?55.18E?+4.0, and the screen stays put.
            AstroCalendar.updateLocation(name, 2, (name + "?" + latitudeField.getString() + "?"
                    + longitudeField.getString() + "?" + timeZoneField.getString()).getBytes());
        } else if (c == deleteCommand) {
            // Mode 1 removes the record by name, and the screen then moves on from the old
            // recordId.
            AstroCalendar.updateLocation(name, 1, null);
            showPlace(AstroCalendar.findNextLocation(recordId, true));
        } else if (c == calculateCommand) {
            calculate(new Date());
        } else if (c == backCommand) {
            showPlace(null);
        }
    }
}
