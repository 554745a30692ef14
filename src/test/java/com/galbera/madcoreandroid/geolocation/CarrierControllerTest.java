/*
 * Checks CarrierController's country and time-zone answers under Robolectric. The phone helpers
 * set the SIM operator and phone type on the application's TelephonyManager. Each test then asks
 * the singleton for the operator code, the Europe flag or the GMT offset. The default time zone
 * and the CDMA home-operator system property are set globally and are not restored, so later tests
 * inherit them.
 */
package com.galbera.madcoreandroid.geolocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemProperties;

import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class CarrierControllerTest
{
    private final Context context = RuntimeEnvironment.getApplication();
    private final CarrierController controller = CarrierController.getInstance();

    /**
     * Both helpers configure the one application-wide TelephonyManager and return the same
     * context, so each call replaces the previous phone setup rather than creating a separate
     * phone.
     */
    private Context phone(String simOperator, int phoneType)
    {
        TelephonyManager telephonyManager = context.getSystemService(TelephonyManager.class);
        shadowOf(telephonyManager).setSimOperator(simOperator);
        shadowOf(telephonyManager).setPhoneType(phoneType);
        return context;
    }

    private Context phone(String simOperator)
    {
        return phone(simOperator, TelephonyManager.PHONE_TYPE_GSM);
    }

    @Test
    public void isInEurope_onlyTheSimOperators2xxCountryCodesCount()
    {
        // Country codes 262 and 234 start with 2 and count as Europe; 404 and 310 don't.
        assertTrue(controller.isInEurope(phone("26201")));
        assertFalse(controller.isInEurope(phone("40410")));
        assertFalse(controller.isInEurope(phone("31000")));
    }

    @Test
    public void isInEurope_withNoOperator_timeZoneDecides()
    {
        // With an empty SIM operator the default zone decides: GMT+01:00 counts as Europe and
        // GMT-05:00 doesn't.
        Context noOperator = phone("");
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+01:00"));
        assertTrue(controller.isInEurope(noOperator));
        TimeZone.setDefault(TimeZone.getTimeZone("GMT-05:00"));
        assertFalse(controller.isInEurope(noOperator));
    }

    @Test
    public void isInEurope_operatorCodeNotANumber_countsAsEurope()
    {
        // A non-numeric operator is expected to count as Europe rather than be rejected.
        assertTrue(controller.isInEurope(phone("ab101")));
    }

    @Test
    public void getOperatorCode_isTheSimOperatorsCountryCode()
    {
        assertEquals("262", controller.getOperatorCode(phone("26201")));
    }

    @Test
    public void getOperatorCode_cdmaPhoneWithoutSim_readsHomeOperator()
    {
        // A CDMA phone with no SIM operator takes its code from this system property: 23415 gives
        // 234, while an empty or non-numeric value gives N/A.
        ShadowSystemProperties.override("ro.cdma.home.operator.numeric", "23415");
        Context cdma = phone("", TelephonyManager.PHONE_TYPE_CDMA);
        assertEquals("234", controller.getOperatorCode(cdma));
        assertTrue(controller.isInEurope(cdma));
        ShadowSystemProperties.override("ro.cdma.home.operator.numeric", "");
        assertEquals("N/A", controller.getOperatorCode(cdma));
        ShadowSystemProperties.override("ro.cdma.home.operator.numeric", "ab101");
        assertEquals("N/A", controller.getOperatorCode(cdma));
    }

    @Test
    public void getOperatorCode_withNoOperator_isNotAvailable()
    {
        assertEquals("N/A", controller.getOperatorCode(phone("")));
        // A two-digit operator is too short for a three-digit country code, so it gives N/A just
        // like an empty one.
        assertEquals("N/A", controller.getOperatorCode(phone("26")));
    }

    @Test
    public void getTimeZone_isTheGmtOffset_orZeroWithoutOne()
    {
        TimeZone.setDefault(TimeZone.getTimeZone("GMT-05:00"));
        // GMT-05:00 is expected as -500, the signed offset written as hours and minutes. CET,
        // whose ID carries no GMT offset, is expected to give 0.
        assertEquals(-500, controller.getTimeZone());
        TimeZone.setDefault(TimeZone.getTimeZone("CET"));
        assertEquals(0, controller.getTimeZone());
    }
}
