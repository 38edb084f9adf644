/*
 * Lists the seven test frequencies, 250 to 8000 Hz, as levels with their values in Hz. It adds
 * lookups from a level to its 0-based position and from a frequency in Hz back to its level.
 */
package com.zalrivik.v3.lorvevel.hearbetter.heartest;

public enum SoundFrequencyChanel {

    Level1(250),Level2(500),Level3(1000),Level4(2000),
    Level5(4000),Level6(6000),Level7(8000);

    /**
     * Frequency in Hz, read by getValue and toString.
     */
    private final int value;

    /**
     * Constructor to set the value.
     * @param value frequency in Hz
     */
    SoundFrequencyChanel(int value) {
        this.value = value;
    }

    public int getIndex(SoundFrequencyChanel soundFrequencyChanel) {
        // Reads only its argument, not this. Level1 falls through to return 0, so the results 0 to
        // 6 follow declaration order. A null argument throws in the switch.
        switch (soundFrequencyChanel) {
            case Level2:
                return 1;
            case Level3:
                return 2;
            case Level4:
                return 3;
            case Level5:
                return 4;
            case Level6:
                return 5;
            case Level7:
                return 6;
        }
        return 0;
    }


    /**
     * Returning the frequency of the constant.
     * @return frequency followed by "Hz"
     */
    public String toString(){
        // For example, Level3 gives "1000Hz".
        return value + "Hz";
    }

    public SoundFrequencyChanel getFrequencyChannel(int frequency){
        // Only the seven exact frequencies match. Any other value, e.g. 750, returns null, so
        // callers must check the result.
        switch (frequency){
            case 250:
                return Level1;
            case 500:
                return Level2;
            case 1000:
                return Level3;
            case 2000:
                return Level4;
            case 4000:
                return Level5;
            case 6000:
                return Level6;
            case 8000:
                return Level7;
            default:
                return null;
        }
    }

    public int getValue() {
        return value;
    }
}
