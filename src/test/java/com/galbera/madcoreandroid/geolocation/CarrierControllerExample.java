/*
 * Prints what the shared CarrierController reports for one simulated phone: the sim and zone
 * system properties set the SIM operator and default time zone, and the operator code, time zone
 * and Europe check are then read from the same context.
 */
package com.galbera.madcoreandroid.geolocation;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.TimeZone;

/**
 * Example: mvn -q test -Dtest=CarrierControllerExample -Dsim=26201 -Dzone=GMT+01:00
 * Robolectric plays the phone; -Dsim sets its SIM operator, -Dzone the default time zone.
 */
@RunWith(RobolectricTestRunner.class)
public class CarrierControllerExample
{
    @Test
    public void run()
    {
        Context context = RuntimeEnvironment.getApplication();
        // Without a sim property the SIM operator is set to an empty string, so the controller
        // sees no operator.
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator(System.getProperty("sim", ""));
        
        String zone = System.getProperty("zone");
        
        // Without a zone property the JVM's existing default zone stays in effect.
        if (zone != null)
        {
            TimeZone.setDefault(TimeZone.getTimeZone(zone));
        }
        
        CarrierController controller = CarrierController.getInstance();
        System.out.println("Operator code: " + controller.getOperatorCode(context));
        System.out.println("Time zone: " + controller.getTimeZone());
        System.out.println("In Europe: " + controller.isInEurope(context));
    }
}
