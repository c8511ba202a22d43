/*
 * Applies the equalizer preset picked in a spinner to the activity's Equalizer, then copies the
 * resulting band levels onto five static seek bars of VideoPlayActivity. Spinner positions 0 to 9
 * select the preset with the same number. Any other position leaves the preset unchanged but still
 * refreshes the bars from the current band levels.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import tools.videoplayforiphone.com.Ui.Activities.VideoPlayActivity;

public class EqualizerPresetListener implements AdapterView.OnItemSelectedListener {

    public final VideoPlayActivity activity;

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
        // A device that refused the equalizer leaves none to set.
        if (this.activity.equalizer == null) {
            return;
        }
        switch (i) {
            case 0:
                this.activity.equalizer.usePreset((short) 0);
                break;
            case 1:
                this.activity.equalizer.usePreset((short) 1);
                break;
            case 2:
                this.activity.equalizer.usePreset((short) 2);
                break;
            case 3:
                this.activity.equalizer.usePreset((short) 3);
                break;
            case 4:
                this.activity.equalizer.usePreset((short) 4);
                break;
            case 5:
                this.activity.equalizer.usePreset((short) 5);
                break;
            case 6:
                this.activity.equalizer.usePreset((short) 6);
                break;
            case 7:
                this.activity.equalizer.usePreset((short) 7);
                break;
            case 8:
                this.activity.equalizer.usePreset((short) 8);
                break;
            case 9:
                this.activity.equalizer.usePreset((short) 9);
                break;
        }
        // Reads back the first five bands after the preset is applied. The loop relies on the
        // equalizer having at least five bands and on bandLevels holding at least five entries.
        for (int i2 = 0; i2 < 5; i2++) {
            this.activity.bandLevels[i2] = this.activity.equalizer.getBandLevel((short) i2);
        }
        // Band levels are in millibels and can be negative. Adding 1500 shifts them onto the seek
        // bar's scale, so a level of -300 becomes progress 1200 and a level of 0 becomes 1500.
        VideoPlayActivity.seekBarEqualizeBand1.setProgress(this.activity.bandLevels[0] + 1500);
        VideoPlayActivity.seekBarEqualizeBand2.setProgress(this.activity.bandLevels[1] + 1500);
        VideoPlayActivity.seekBarEqualizeBand3.setProgress(this.activity.bandLevels[2] + 1500);
        VideoPlayActivity.seekBarEqualizeBand4.setProgress(this.activity.bandLevels[3] + 1500);
        VideoPlayActivity.seekBarEqualizeBand5.setProgress(this.activity.bandLevels[4] + 1500);
        // refresh is called on each bar only after all five progress values are set.
        VideoPlayActivity.seekBarEqualizeBand1.refresh();
        VideoPlayActivity.seekBarEqualizeBand2.refresh();
        VideoPlayActivity.seekBarEqualizeBand3.refresh();
        VideoPlayActivity.seekBarEqualizeBand4.refresh();
        VideoPlayActivity.seekBarEqualizeBand5.refresh();
    }

    public EqualizerPresetListener(VideoPlayActivity activity) {
        this.activity = activity;
    }
}
