package EvvoLin;

import java.util.Calendar;
import java.util.TimeZone;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/* MidletApp started once in MicroEmulator, as the README's headless start runs it */
class Host {
    static MidletApp app;
    static Displayable firstScreen;

    static synchronized MidletApp start() throws InterruptedException {
        if (app == null) {
            System.setProperty("java.awt.headless", "true");
            System.setProperty("bluecove.stack", "emulator");
            System.setProperty("bluecove.emu.rmiRegistry", "true");
            Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "EvvoLin.MidletApp"});
            app = (MidletApp) MIDletBridge.getCurrentMIDlet();
            for (int i = 0; i < 100 && firstScreen == null; i++) firstScreen = current();
        }
        return app;
    }

    /* The screen shown once the screens set before have landed (they land on the event thread) */
    static Displayable current() throws InterruptedException {
        final Object landed = new Object();
        synchronized (landed) {
            Display.getDisplay(app).callSerially(new Runnable() {
                public void run() {
                    synchronized (landed) {
                        landed.notify();
                    }
                }
            });
            landed.wait(10000);
        }
        return Display.getDisplay(app).getCurrent();
    }

    /* Presses OK on the Alert shown, as the user would; false when none is shown */
    static boolean dismissAlert() throws InterruptedException {
        Displayable shown = current();
        if (!(shown instanceof Alert)) return false;
        MIDletBridge.getMIDletAccess(app).getDisplayAccess().commandAction(Alert.DISMISS_COMMAND, shown);
        return true;
    }

    /* A moment in UT; its fields are local mean time at longitude 0, as Ephemeris reads them */
    static Calendar utc(int year, int month, int day, int hour, int minute) {
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        cal.clear();
        cal.set(year, month - 1, day, hour, minute, 0);
        return cal;
    }
}
