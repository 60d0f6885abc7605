package com.belberio.android.sdk.tracking;

import android.app.Activity;

/**
 * {@link SdkTracker} recording, for the running session, the activity currently resumed and how
 * many resumes and pauses it has seen. The records stay in memory; nothing is sent anywhere.
 */
public class DjitSdkTracker implements SdkTracker
{
    private String resumedActivity;

    private int resumeCount;

    private int pauseCount;

    @Override
    public void onResume(Activity activity)
    {
        // Only the class name is kept, so the tracker never holds on to an activity instance.
        resumedActivity = activity.getClass().getName();
        resumeCount++;
    }

    @Override
    public void onPause(Activity activity)
    {
        // The next activity resumes only after this pause, so the record is cleared for it.
        if (activity.getClass().getName().equals(resumedActivity))
            resumedActivity = null;
        // Counted for every pause, whether or not the pause cleared the record.
        pauseCount++;
    }

    /**
     * @return the class name of the resumed activity, or null when none is resumed.
     */
    public String getResumedActivity()
    {
        return resumedActivity;
    }

    /**
     * @return the number of resumes in this session.
     */
    public int getResumeCount()
    {
        return resumeCount;
    }

    /**
     * @return the number of pauses in this session.
     */
    public int getPauseCount()
    {
        return pauseCount;
    }
}
