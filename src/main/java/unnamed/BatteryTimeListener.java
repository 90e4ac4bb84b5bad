package unnamed;

/** Receives the battery-swap time chosen in CustomTimePicker: the day item and the time "HH:mm". */
public interface BatteryTimeListener {
    void onChangeBatteryTime(String day, String time);
}
