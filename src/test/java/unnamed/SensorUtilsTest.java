/*
 * Under Robolectric, adds an accelerometer to the application's shadow SensorManager, then checks
 * that SensorUtils.hasSensor reports that type as present and reports a gyroscope, which was never
 * added, as absent.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class SensorUtilsTest {

    @Test
    public void findsASensorTheDeviceHasAndNotOneItLacks() {
        Context context = RuntimeEnvironment.getApplication();
        SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // Only the accelerometer is added, so the gyroscope lookup at the end has nothing to find.
        shadowOf(manager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));

        assertTrue(SensorUtils.hasSensor(context, Sensor.TYPE_ACCELEROMETER));
        assertFalse(SensorUtils.hasSensor(context, Sensor.TYPE_GYROSCOPE));
    }
}
