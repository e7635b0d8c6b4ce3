/*
 * Unit tests of Place without any Android setup, covering the ordering rules, readable time
 * windows, and whether prices keep their decimals. Windows are set in seconds since midnight, and
 * secondsOfDayNow gives the current time on that scale so that windows can be placed around now.
 */
package hu.soltavio.predeem.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.Date;

import org.junit.Test;

public class PlaceTest {

    private static long secondsOfDayNow() {
        Calendar now = Calendar.getInstance();
        // For example, 10:30:15 gives 36000 + 1800 + 15 = 37815.
        return now.get(Calendar.HOUR_OF_DAY) * 3600L + now.get(Calendar.MINUTE) * 60L + now.get(Calendar.SECOND);
    }

    @Test
    public void ordersNeedAnOpenWindowOrANextTakeOver() {
        Place place = new Place();
        // A new place with no windows cannot take orders.
        assertFalse(place.canOrder());

        place.setOrderStart(0L);
        place.setOrderEnd(secondsOfDayNow() + 3600);
        assertTrue(place.canOrder());

        place.setOrderEnd(Math.max(0, secondsOfDayNow() - 3600));
        // Before 01:00 the end is clamped to 0, so the refusal is only checked later in the day.
        if (secondsOfDayNow() > 3600) {
            assertFalse(place.canOrder());
        }
        // A next take-over start allows ordering again even though the window is closed.
        place.setNextTakeoverStart(new Date());
        assertTrue(place.canOrder());

        // Passive overrides both the window and the take-over start.
        place.setPassive(true);
        assertFalse(place.canOrder());
    }

    @Test
    public void windowsReadAsTimesOfDay() {
        Place place = new Place();
        assertNull(place.getOrderTimeReadable());
        assertNull(place.getTomorrowOrderTimeReadable());
        // 36000 s is 10:00, 64800 is 18:00, 39600 is 11:00, 63000 is 17:30, 27000 is 07:30 and
        // 43200 is 12:00; the tomorrow order text comes from the tomorrow take-over bounds, the
        // only tomorrow values set.
        place.setOrderStart(36000L);
        place.setOrderEnd(64800L);
        place.setTakeoverStart(39600L);
        place.setTakeoverEnd(63000L);
        place.setTomorrowTakeoverStart(27000L);
        place.setTomorrowTakeoverEnd(43200L);
        assertEquals("10:00-18:00", place.getOrderTimeReadable());
        assertEquals("11:00-17:30", place.getTakeoverTimeReadable());
        assertEquals("07:30-12:00", place.getTomorrowOrderTimeReadable());
    }

    @Test
    public void onlyForintsDropTheDecimals() {
        Place place = new Place();
        // Decimals are kept by default and for EUR; only "Ft" drops them.
        assertTrue(place.shouldHaveDecimalPlaces());
        place.setCurrency("EUR");
        assertTrue(place.shouldHaveDecimalPlaces());
        place.setCurrency("Ft");
        assertFalse(place.shouldHaveDecimalPlaces());
    }
}
