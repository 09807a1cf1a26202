/*
 * Runs a callback once the device passes through a given series of orientations in order, using
 * the sensor listener's angle readings. Each reading is snapped to one of the four enum values. A
 * single state index records how far into the series the device has come, and enable restarts that
 * progress so an earlier partial match does not carry over.
 */
package com.velmeren.astrotv.helper;

import android.content.Context;
import android.hardware.SensorManager;
import android.view.OrientationEventListener;

public class OrientationSequenceDetector extends OrientationEventListener
{


    public enum Orientation
    {
        PORTRAIT(0),
        LANDSCAPE_LEFT(90),
        UPSIDE_DOWN(180),
        LANDSCAPE_RIGHT(270);

        private final int value;

        Orientation(int value)
        {
            this.value = value;
        }

        public int getValue()
        {
            return value;
        }
    }

    private Runnable runnable;

    private Orientation[] sequence;

    /**
     * Index of the last matched sequence entry, or -1 when nothing has matched. It is reset as
     * soon as it reaches sequence.length - 1, so sequence[state + 1] stays in range.
     */
    private int state;

    public OrientationSequenceDetector(Context context, Runnable codeToRun, Orientation... orientations)
    {
        super(context, SensorManager.SENSOR_DELAY_NORMAL);

        if (codeToRun == null)
        {
            throw new IllegalArgumentException("runnable");
        }
        if (orientations == null || orientations.length == 0)
        {
            throw new IllegalArgumentException("sequence");
        }

        runnable = codeToRun;
        sequence = orientations;
        state = -1;
    }

    @Override
    public void enable()
    {
        state = -1;
        super.enable();
    }

    /**
     * Snaps a sensor angle to the orientation within 40 degrees, wrapping at 360: 350 is 10 away
     * from PORTRAIT. Angles in the gaps, such as 45, and the unknown angle of a device lying flat
     * give null and leave state unchanged.
     */
    private Orientation getOrientation(int position)
    {
        if (position == ORIENTATION_UNKNOWN)
        {
            return null;
        }

        for (Orientation candidate : Orientation.values())
        {
            int positionDif = Math.abs(position - candidate.getValue());

            if (positionDif > 180)
            {
                positionDif = positionDif - 360;
                positionDif = Math.abs(positionDif);
            }

            if (positionDif <= 40)
            {
                return candidate;
            }
        }

        return null;
    }

    @Override
    public void onOrientationChanged(int position)
    {
        Orientation orientation = getOrientation(position);

        // Example with the sequence PORTRAIT, LANDSCAPE_LEFT, PORTRAIT: a reading near 0 sets
        // state 0, and further readings near 0 keep it. A reading near 90 sets state 1, and the
        // next one near 0 sets state 2, runs the callback and resets. A one-entry sequence fires
        // on its first match.
        if (orientation != null)
        {
            if (orientation == sequence[state + 1])
            {
                state++;

                if (state >= sequence.length - 1)
                {
                    runnable.run();
                    state = -1;
                }
            }
            else if (state < 0 || orientation != sequence[state])
            {
                // Repeating the orientation already matched keeps progress. Any other snapped
                // orientation drops it, and that same reading is not retried as a new first entry.
                state = -1;
            }
        }
    }
}
