/*
 * Tells whether the device reports a sensor of a given type by listing all of its sensors.
 */
package unnamed;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述: 传感器实用工具集
 */

public final class SensorUtils {

    /**
     * 判断系统是否有指定类型的传感器
     */
    public static boolean hasSensor(Context context,int sensorType) {
        Context appContext = context.getApplicationContext();
        SensorManager sensorManager = (SensorManager) appContext.getSystemService(Context.SENSOR_SERVICE);
        // Without a sensor service there can be no sensor, so false is returned.
        if(sensorManager == null){
            return false;
        }
        List<Sensor> sensors = sensorManager.getSensorList(Sensor.TYPE_ALL);
        List<Integer> sensorTypeList = new ArrayList<>();

        for (Sensor sensor : sensors) {
            sensorTypeList.add(sensor.getType());
        }

        // The int argument is boxed and matched by equals against the listed types.
        return sensorTypeList.contains(sensorType);

    }
}
